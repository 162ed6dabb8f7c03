/*
 * Builds a one-method Binder interface on InterfaceStub and RemoteProxy and calls it in-process.
 * The proxy writes a string and the stub answers with its uppercase form. A parcel sent straight
 * to the stub without the interface token must come back carrying a SecurityException in the
 * reply.
 */
package com.evvelix.aipsdepsviewerconverter

import android.os.IBinder
import android.os.Parcel
import app.ipc.InterfaceStub
import app.ipc.RemoteProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Job 17: a Binder interface built on the app's bases transacts in-process. */
class BinderTest : AppTest() {
    private class UpperStub : InterfaceStub("test.Upper") {
        override fun handleTransaction(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // The reply starts with the no-exception header, which readException on the reading
            // side expects before the result string.
            reply!!.writeNoException()
            reply.writeString(data.readString()!!.uppercase())
            return true
        }
    }

    private class UpperProxy(remote: IBinder) : RemoteProxy(remote, "test.Upper") {
        fun upper(text: String): String {
            val request = obtainRequestParcel()
            request.writeString(text)
            val reply = transact(IBinder.FIRST_CALL_TRANSACTION, request)
            // The string is read before the reply is recycled, since a recycled parcel can be
            // handed out again by Parcel.obtain.
            return reply.readString()!!.also { reply.recycle() }
        }
    }

    @Test
    fun proxyCallIsAnsweredAndTokenlessParcelRefused() {
        val stub = UpperStub()
        assertEquals("BINDER", UpperProxy(stub.asBinder()).upper("binder"))
        // Written without the token; the refusal comes back in the reply, as across processes.
        val tokenless = Parcel.obtain().apply { writeInt(1); writeString("binder") }
        val reply = Parcel.obtain()
        stub.transact(IBinder.FIRST_CALL_TRANSACTION, tokenless, reply, 0)
        // The test expects transact to return normally; the refusal only surfaces when
        // readException rethrows what the stub wrote into the reply.
        assertThrows(SecurityException::class.java) { reply.readException() }
    }
}
