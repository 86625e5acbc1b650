package vocab.notebook;

import belmeria.WritingTool;

/**
 * WritingToolSpec is an immutable value pairing a WritingTool and a ToolLook with an enabled flag.
 * equals and hashCode cover all three fields.
 */
public final class WritingToolSpec {
  public final WritingTool tool;
  public final ToolLook look;
  public final boolean enabled;

  public WritingToolSpec(WritingTool tool, ToolLook look, boolean enabled) {
    this.tool = tool;
    this.look = look;
    this.enabled = enabled;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof WritingToolSpec) {
        WritingToolSpec that = (WritingToolSpec)obj;
        // tool and look are compared by reference with !=, so equal specs must share the same
        // instances.
        if (this.tool != that.tool) {
          return false;
        } else if (this.look != that.look) {
          return false;
        } else {
          return this.enabled == that.enabled;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // tool and look must not be null, or hashCode throws NullPointerException, while equals
    // accepts matching nulls.
    int result = this.tool.hashCode();
    result = result * 31 + this.look.hashCode();
    return result * 31 + Boolean.hashCode(this.enabled);
  }

  public String toString() {
    // The output is labelled BelmeRiaWritingToolSpec rather than with the class name, so search
    // logs for that label.
    StringBuilder sb = new StringBuilder("BelmeRiaWritingToolSpec(")
        .append("tool=").append(this.tool)
        .append(", look=").append(this.look)
        .append(", enabled=").append(this.enabled)
        .append(")");
    return sb.toString();
  }
}
