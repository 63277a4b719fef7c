package valvovia

/** What a player screen drives its content through: start, stop, lifecycle and the wide-screen setting. */
interface PlayerManager {
    fun play()
    fun stop()
    fun resume()
    fun onStop()
    fun onDestroy()
    fun getPlayerSettings(): WideScreenState
    fun setPlayerSettings(playerSetting: WideScreenState)
}
