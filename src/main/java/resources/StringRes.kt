package resources

import com.zenrorio.tricoloronline.mobile.R

/** The icons of the overlay's rewind (the double-tap overlay's indicators). */
object StringRes {
    val rewind_forward: Int get() = R.drawable.v_ic_fwd
    val rewind_rearward: Int get() = R.drawable.v_ic_rwd
}
