/*
 * Holds two optional agent settings, a content-quality flag and a channel id source; both getters
 * may return null.
 */
package dorsafen.insight.agent;

import androidx.annotation.Keep;

@Keep
public class AgentConfig {

    @Keep
    private Boolean autoSetContentQuality;

    @Keep
    private String channelIdSource;

    @Keep
    public Boolean getAutoSetContentQuality() {
        return this.autoSetContentQuality;
    }

    @Keep
    public String getChannelIdSource() {
        return this.channelIdSource;
    }
}
