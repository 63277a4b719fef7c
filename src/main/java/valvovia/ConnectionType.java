/*
 * Connection states: NoInternet, NoMds, or online over Wi-Fi, mobile or VPN.
 */
package valvovia;

public enum ConnectionType {
    NoInternet,
    NoMds,
    OnlineWifi,
    OnlineMobile,
    OnlineVpn
}
