/*
 * Checks Repository's server-list refresh against a MockWebServer whose URL goes into the system
 * property Repository.LIST_URL_SETTING before each Repository is built, and is restored
 * afterwards. setUp stores one row, "Old", so countries() shows whether a refresh replaced the
 * stored rows or kept them. refreshServersVPN returns before its requests finish, so the tests
 * wait with waitFor or with takeRequest timeouts. The tests expect four outcomes: more than ten
 * servers replace the rows, fastest first; ten or fewer keep them and ask again; failed
 * connections ask again; and an error status is dropped. CsvParser and getConfigVPN are also
 * checked directly.
 */
package sav.max.speeadtest

import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sav.max.speeadtest.data.CsvParser
import sav.max.speeadtest.data.Repository

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val server = MockWebServer()
    /**
     * Read when the test instance is built, before setUp overwrites the property, so tearDown can
     * put the earlier value back.
     */
    private val listUrl = System.getProperty(Repository.LIST_URL_SETTING)
    private lateinit var repository: Repository

    /** The endpoint's CSV with one server a speed; each config names its country. */
    private fun csv(speeds: List<Int>) = "*vpn_servers\r\n#HostName,IP,Score,Ping,Speed,CountryLong,CountryShort," +
        "NumVpnSessions,Uptime,TotalUsers,TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64\r\n" +
        speeds.joinToString("") {
            val config = Base64.getEncoder().encodeToString("remote c$it\n".toByteArray())
            "h$it,10.0.0.1,1,2,$it,Country $it,C,0,0,0,0,,,,$config\r\n"
        } + "*\r\n"

    private fun countries() = repository.listServerDB.map { it.countryLong }

    /**
     * Polls every 20 ms and fails with "timed out" after 10 s, because the refresh completes on
     * other threads.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        server.start()
        // url("/") carries the port that start() picked, and it must be set before the Repository
        // is built.
        System.setProperty(Repository.LIST_URL_SETTING, server.url("/").toString())
        repository = Repository()
        repository.insertNewVpn("Old", "old config", 1)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.setProperty(Repository.LIST_URL_SETTING, listUrl)
    }

    @Test
    fun moreThanTenServersReplaceTheRowsFastestFirst() {
        // Eleven servers, one more than ten, arrive in mixed order; the expected speeds run from
        // 70 down to 1.
        server.enqueue(MockResponse().setBody(csv(listOf(5, 40, 12, 3, 70, 8, 21, 1, 33, 9, 15))))
        repository.refreshServersVPN()
        waitFor { repository.listServerDB.size == 11 }
        val servers = repository.listServerDB
        assertEquals(listOf(70, 40, 33, 21, 15, 12, 9, 8, 5, 3, 1), servers.map { it.speed })
        assertEquals("Country 70", servers[0].countryLong)
        assertEquals("remote c70\n", servers[0].ovpnConfigData)
        // One request only: a list that replaces the rows is not asked for again.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun tenOrFewerServersKeepTheRowsAndAskAgainUntilTheCounterReachesNine() {
        // Ten replies are queued, so a tenth request would be served and seen; the test expects
        // exactly nine, then none within a second.
        repeat(10) { server.enqueue(MockResponse().setBody(csv((1..10).toList()))) }
        repository.refreshServersVPN()
        repeat(9) { assertNotNull(server.takeRequest(5, TimeUnit.SECONDS)) }
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
        assertEquals(9, repository.counterFailed)
        assertEquals(listOf("Old"), countries())
    }

    @Test
    fun failedConnectionsAskAgainAndStopAfterTheSeventh() {
        // With the server down, every connection fails. The counter is awaited at 7, then checked
        // again after 500 ms to show it stops there.
        server.shutdown()
        repository.refreshServersVPN()
        waitFor { repository.counterFailed == 7 }
        Thread.sleep(500)
        assertEquals(7, repository.counterFailed)
        assertEquals(listOf("Old"), countries())
    }

    @Test
    fun aNonSuccessStatusNeitherAsksAgainNorCounts() {
        // A second 500 is queued so that any retry would be answered and caught by takeRequest.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(500)) }
        repository.refreshServersVPN()
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
        assertEquals(0, repository.counterFailed)
        assertEquals(listOf("Old"), countries())
    }

    @Test
    fun csvParserSkipsMarkerHeaderAndShortRowsAndDecodesTheConfig() {
        // Adds the three-column row "a,b,c" before the closing "*". It is skipped as too short,
        // just as the marker and header lines are skipped by their prefixes.
        val body = csv(listOf(7)).replace("\r\n*\r\n", "\r\na,b,c\r\n*\r\n")
        val response = Response.Builder().request(Request.Builder().url(server.url("/")).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body.toResponseBody()).build()
        val servers = CsvParser.parse(response)
        assertEquals(1, servers.size)
        assertEquals(7, servers[0].speed)
        assertEquals("Country 7", servers[0].countryLong)
        assertEquals("remote c7\n", servers[0].ovpnConfigData)
    }

    @Test
    fun configIsTheShippedJapanConfigOneLineALine() {
        // The expected text rebuilds the asset with each line ending in "\n". The arguments
        // "Russian" and 0 are still expected to return this Japan config.
        val lines = RuntimeEnvironment.getApplication().assets.open("japan1.ovpn").bufferedReader().readLines()
        assertEquals(lines.joinToString("") { it + "\n" }, repository.getConfigVPN("Russian", 0))
    }
}
