package ji

/** A double tap on the player to seek: which side (its direction) and how many taps in a row. */
object SeekGesture {
    enum class Direction { FWD, RWD }

    interface TouchArea {
        fun getDirection(): Direction
    }

    interface TouchModel {
        fun getTouchArea(): TouchArea
        fun getTapCount(): Int
    }
}
