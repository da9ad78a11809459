package consensus

/** Told about a consensus message for a channel this node does not know (implemented by BlockProcessorImpl). */
interface LightAdapter {
    fun notifyChannelChanged(channelId: String)
}
