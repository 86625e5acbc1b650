/*
 * Drives a fling on a WheelView as a repeated timer task. Each run shifts the wheel's total scroll
 * offset by a hundredth of the current velocity. When the wheel does not loop, it clamps the
 * offset at the list ends. It then moves the velocity 20 closer to zero and posts message 1000 to
 * the wheel's handler. Once speed is at most 20, it cancels the wheel's scheduled task and posts
 * 2000 instead.
 */
package com.belmevex.heyjapan.utils.picker_view.timer;

import com.belmevex.heyjapan.utils.picker_view.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final WheelView mWheelView;
    private final float mFirstVelocityY;
    // Integer.MAX_VALUE marks that the velocity has not been initialised yet
    private float mCurrentVelocityY = Integer.MAX_VALUE;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
    }


    @Override
    public final void run() {
        // On the first run only, velocity is capped at plus or minus 2000, so a fling of 5000
        // starts at 2000 and one of -300 keeps -300.
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                if (mFirstVelocityY > 0.) {
                    mCurrentVelocityY = 2000F;
                } else {
                    mCurrentVelocityY = -2000F;
                }
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // A fling of 2000 steps 99 times before speed falls to 20 and this branch ends it.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The cast truncates: a velocity of 2000 moves 20 units per tick, 150 moves 1. A positive
        // velocity lowers the offset.
        int y = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - y);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // With item height 50, initPosition 2 and 5 items, top is -100 and bottom is 100.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Once the offset is within a quarter item of an end, that end becomes the offset
            // before this step (current + y). A wheel still moving toward that end is therefore
            // pinned where it was.
            if ((double) mWheelView.getTotalScrollY() - itemHeight * 0.25D < top) {
                top = mWheelView.getTotalScrollY() + y;
            } else if ((double) mWheelView.getTotalScrollY() + itemHeight * 0.25D > bottom) {
                bottom = mWheelView.getTotalScrollY() + y;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // Hitting an end sets speed 40, which the decay below turns into 20, so the next
                // run stops the fling.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);

    }
}
