package syrevel;

/**
 * Session progress: how many words are ready out of the total.
 */
public interface Progress {

  /**
   * Neither count is checked here against the other, so ready may exceed total.
   */
  int total();

  int ready();
}
