/*
 * Tab click callback for CategoryViewHolder: execute calls showMode with VOCABULARY when modeIndex
 * is 0 and with PATTERNS for any other value.
 */
package app.lesson.content;

import app.callbacks3.ActionCallback;

public final class ModeClickRunnable implements ActionCallback
{

	public final CategoryViewHolder picker;
	public final int modeIndex;
	public ModeClickRunnable(CategoryViewHolder picker, int i)
	{
		this.modeIndex = i;
		this.picker = picker;
	}
	@Override
	public final void execute()
	{
	  switch (modeIndex)
	  {
		case 0:
		picker.showMode(CategoryMode.VOCABULARY);
	    break;
		default:
		picker.showMode(CategoryMode.PATTERNS);
	  }
	}

}
