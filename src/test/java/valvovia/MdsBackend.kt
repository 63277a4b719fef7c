package valvovia

import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.backend.LocalBackend

/** The real App's Koin with its Mds address pointed at a fresh local backend; afterwards the backend and Koin stopped. */
class MdsBackend : ExternalResource() {
    lateinit var backend: LocalBackend

    override fun before() {
        backend = LocalBackend().start()
        GlobalContext.get().get<ApiConfig>().startParams.set(mapOf(StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
    }

    override fun after() {
        backend.stop()
        stopKoin()
    }
}
