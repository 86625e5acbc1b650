/*
 * Pairs a WidthLimitedPairViewHolder, a GroupSixUiModel and a fixed slot index in one Function0.
 * Each invoke fetches the holder's loadMore listener at call time, picks an action target by
 * index, and passes that target to the listener.
 */
package app.callbacks2;

// Indexes 0-5 pass that lesson's target to the holder's loadMore listener; any other index passes the review's target.
public final class SlotInvoker implements kotlin.jvm.functions.Function0 {
    public final WidthLimitedPairViewHolder holder;
    public final content.text.GroupSixUiModel source;
    public final int index;

    public SlotInvoker(WidthLimitedPairViewHolder holder, content.text.GroupSixUiModel source, int index) {
        this.holder = holder;
        this.source = source;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Indexes 0-5 need a lessons list of at least index+1 items; for example, index 5 reads
        // get(5), so it needs six lessons, or List.get throws.
        switch (index) {
            case 0:
                holder.getLoadMore().invoke(
                        source.getLessons().get(0).getActionTarget());
                break;
            case 1:
                holder.getLoadMore().invoke(
                        source.getLessons().get(1).getActionTarget());
                break;
            case 2:
                holder.getLoadMore().invoke(
                        source.getLessons().get(2).getActionTarget());
                break;
            case 3:
                holder.getLoadMore().invoke(
                        source.getLessons().get(3).getActionTarget());
                break;
            case 4:
                holder.getLoadMore().invoke(
                        source.getLessons().get(4).getActionTarget());
                break;
            case 5:
                holder.getLoadMore().invoke(
                        source.getLessons().get(5).getActionTarget());
                break;
            default:
                // Index 6 and above, and negative indexes, all land here; a null review would
                // throw NullPointerException.
                holder.getLoadMore().invoke(source.getReview().getActionTarget());
                break;
        }
        // Kotlin's Function0 must return a value, so this side-effect-only action yields Unit.
        return kotlin.Unit.INSTANCE;
    }
}
