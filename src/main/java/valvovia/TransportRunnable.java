/*
 * Runs one transport event for the session and transport held by a YandexAdsHelper: kind 0 handles
 * a transport becoming ready, any other kind a transport terminating. Ready promotes the transport
 * to active only if it is still the session's pending one, moves the session to READY and records
 * a ready event and a connection count. If the session already has a shutdown reason, the
 * transport is shut down instead. Termination removes the transport from the session and, once the
 * session is SHUTDOWN with no transports left, schedules a TransportStateTask on the session
 * executor.
 */
package valvovia;

import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;

public final class TransportRunnable implements Runnable
{
    public final int kind;
    public final YandexAdsHelper owner;


    public TransportRunnable(YandexAdsHelper owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                // The transport reported that it is ready
                YandexAdsHelper owner = this.owner;
                AdTransportSession session = (AdTransportSession) owner.session;
                session.reconnectState = null;
                // With a shutdown reason already set, the newly ready transport is shut down with
                // that same reason and never made active; checkState requires that no active
                // transport exists.
                if (session.shutdownReason != null)
                {
                    StateChecks.checkState("Unexpected non-null activeTransport", session.activeTransport == null);
                    YandexAdsHelper current = this.owner;
                    ((AdTransport) current.transport).shutdown(((AdTransportSession) current.session).shutdownReason);
                }
                else
                {
                    AdTransport pendingTransport = session.pendingTransport;
                    AdTransport transport = (AdTransport) owner.transport;
                    // A ready report from any transport other than the pending one changes nothing
                    // beyond clearing reconnectState.
                    if (pendingTransport == transport)
                    {
                        session.activeTransport = transport;
                        AdTransportSession readySession = (AdTransportSession) this.owner.session;
                        readySession.pendingTransport = null;
                        readySession.connection.getAttributes();
                        ((AdTransportSession) this.owner.session).gotoState(TransportState.READY);
                        AdTransportSession metricsSession = (AdTransportSession) this.owner.session;
                        TransportMetrics metrics = metricsSession.metrics;
                        String targetName = metricsSession.targetName;
                        String metadata = YandexAdsHelper.extractMetadataString(metricsSession.connection.getAttributes());
                        TransportAttributes attributes = ((AdTransportSession) this.owner.session).connection.getAttributes();
                        AttributeKey labelKey = ConfigKeys.LABEL_KEY;
                        String label = (String) attributes.values.get(labelKey);
                        // A missing label becomes "", so neither metrics call receives a null
                        // label.
                        if (label == null)
                        {
                            label = "";
                        }
                        TransportAttributes securityAttributes = ((AdTransportSession) this.owner.session).connection.getAttributes();
                        AttributeKey securityKey = ParameterKeys.SECURITY_LEVEL_KEY;
                        String securityLevel = YandexAdsHelper.securityLevelName((SecurityLevel) securityAttributes.values.get(securityKey));
                        // The ready event is keyed by target name with metadata and label; the
                        // counter adds 1 under target name with security level, metadata and
                        // label.
                        metrics.recorder.recordEvent(TransportMetrics.READY_EVENT, ListHelpers.listOfOne(targetName),
                            ListHelpers.listOfTwo(metadata, label));
                        metrics.recorder.incrementCounter(TransportMetrics.CONNECTIONS_COUNTER, 1L, ListHelpers.listOfOne(targetName),
                            ListHelpers.listOfThree(securityLevel, metadata, label));
                    }
                }
                return;
            }
            default:
            {
                // The transport terminated
                YandexAdsHelper owner = this.owner;
                ((AdTransportSession) owner.session).transports.remove((AdTransport) owner.transport);
                // Only the termination that leaves the set empty while the state is SHUTDOWN
                // schedules TransportStateTask with 2; earlier terminations just remove their own
                // transport.
                if (((AdTransportSession) this.owner.session).stateInfo.state == TransportState.SHUTDOWN
                    && ((AdTransportSession) this.owner.session).transports.isEmpty())
                {
                    AdTransportSession session = (AdTransportSession) this.owner.session;
                    session.executor.execute(new TransportStateTask(session, 2));
                }
                return;
            }
        }
    }
}
