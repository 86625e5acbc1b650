/*
 * Holder whose item view is the ShimmerFrameLayout itself, which is also kept in the shimmer field
 * for direct access.
 */
package app.lesson.content;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerHolder extends RecyclerView.ViewHolder
{
    public final ShimmerFrameLayout shimmer;
	public ShimmerHolder(ShimmerFrameLayout shimmerFrameLayout)
	{
		super(shimmerFrameLayout);
		this.shimmer = shimmerFrameLayout;
	}
}
