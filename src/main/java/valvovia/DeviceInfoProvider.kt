package valvovia

/** Device information for the backends; the start sequence only holds it. */
class DeviceInfoProvider
