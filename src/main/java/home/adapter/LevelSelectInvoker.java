/*
 * Reports a level choice for one course. invoke reads the owner's callbacks and, if they are
 * present, passes the course key id and a SubLevelType chosen by selector. Selectors 0 to 3 map to
 * ALPHABET, BEGINNER, BASIC and INTERMEDIATE, and any other value, negatives included, maps to
 * ADVANCED.
 */
package home.adapter;

import app.course.model.Course;
import app.course.model.SubLevelType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LevelSelectInvoker implements Function0<Unit> {
	public final HomeLessonAdapter owner;
	public final Course item;
	public final int selector;

	public LevelSelectInvoker(HomeLessonAdapter owner, Course item, int selector) {
		this.selector = selector;
		this.owner = owner;
		this.item = item;
	}

	public final Unit invoke() {
		Function2 callback;
		switch (this.selector) {
			case 0:
				// Callbacks are read when invoke runs, not at construction, so a callback set
				// later is used, and a null one turns the call into a no-op.
				callback = this.owner.getCallbacks();
				if (callback != null) {
					callback.invoke(this.item.getCourseKeyId(), SubLevelType.ALPHABET);
				}
				return Unit.INSTANCE;
			case 1:
				callback = this.owner.getCallbacks();
				if (callback != null) {
					callback.invoke(this.item.getCourseKeyId(), SubLevelType.BEGINNER);
				}
				return Unit.INSTANCE;
			case 2:
				callback = this.owner.getCallbacks();
				if (callback != null) {
					callback.invoke(this.item.getCourseKeyId(), SubLevelType.BASIC);
				}
				return Unit.INSTANCE;
			case 3:
				callback = this.owner.getCallbacks();
				if (callback != null) {
					callback.invoke(this.item.getCourseKeyId(), SubLevelType.INTERMEDIATE);
				}
				return Unit.INSTANCE;
			default:
				callback = this.owner.getCallbacks();
				if (callback != null) {
					callback.invoke(this.item.getCourseKeyId(), SubLevelType.ADVANCED);
				}
				return Unit.INSTANCE;
		}
	}
}
