package valvovia

/**
 * The Mds API of the client configuration (ConfigProvider's ServiceProvider, bound by
 * BaseApiModule). No caller in the build asks it for anything yet.
 */
interface MdsApi
