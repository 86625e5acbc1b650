/*
 * Supplies a Long reading on request and can be reset through clear.
 */
package timing.api;

public abstract interface Sampler {
  public abstract Long getValue();

  public abstract void clear();
}
