/*
 * Sets a view's alpha from each animator frame; the animator must produce Float values.
 */
package app.blindspot

import android.animation.ValueAnimator
import android.view.View

class AlphaPulseListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
