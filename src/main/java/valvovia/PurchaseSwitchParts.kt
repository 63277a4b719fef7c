package valvovia

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.zenrorio.phoenix.views.swithces.PurchaseTypeSwitch

/** Told the side [PurchaseTypeSwitch] was moved to by a tap. */
fun interface SwitchChangeListener {
    fun onChange(side: Side)
}

/** A tap on one of the switch's labels (0 = left, else right) moves it there, animated, telling its listener. */
class SwitchClickListener(private val switch: PurchaseTypeSwitch, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = switch.applyPosition(if (index == 0) Side.Left else Side.Right, true, true)
}

/** The switch's saved state: its parent's state and the side's ordinal. */
class SwitchSavedState : View.BaseSavedState {
    val position: Int

    constructor(superState: Parcelable?, position: Int) : super(superState) {
        this.position = position
    }

    constructor(parcel: Parcel) : super(parcel) {
        position = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwitchSavedState> {
            override fun createFromParcel(source: Parcel) = SwitchSavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<SwitchSavedState>(size)
        }
    }
}

fun ViewGroup.inflate(layoutId: Int): View = Coroutines.inflate(this, layoutId)
