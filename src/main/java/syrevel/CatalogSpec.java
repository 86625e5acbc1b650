/*
 * Empty interface that declares no methods, usable only as a type tag.
 */
package syrevel;

public interface CatalogSpec {
}
