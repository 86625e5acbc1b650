/*
 * Base type holding one public raw HashMap field, which is null until assigned.
 */
package util.mapholder;

import java.util.HashMap;

public abstract class MapHolder {
  public HashMap map;
}
