/*
 * Checks the frame that DataPack writes and MSGDataPack reads, over a loopback socket pair opened
 * before each test and closed after it. Tests write on the client socket and receive through msg,
 * which reads the peer socket. IntPack adds one int and can delay its decoding, which lets the
 * ResHandler test check when Acquire returns.
 */
package JACE.Reactor;

import static org.junit.Assert.*;

import JACE.ASX.TimeValue;
import JACE.SOCK_SAP.SOCKStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataPackTest {
	static class IntPack extends DataPack {
		int value, delay;
		public void encoding() {
			try {
				out.writeInt(value);
			} catch (IOException e) {
			}
		}
		public void decoding() {
			try {
				// The delay keeps decoding running after Acquire is called. Any exception, such as
				// an interrupted sleep or a short read, is swallowed and leaves value unchanged.
				Thread.sleep(delay);
				value = in.readInt();
			} catch (Exception e) {
			}
		}
	}
	Socket client, peer;
	MSGDataPack msg = new MSGDataPack();

	@Before
	public void connect() throws IOException {
		// Port 0 picks any free port. The listener closes when the block ends, but the accepted
		// peer stays open.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			client = new Socket(server.getInetAddress(), server.getLocalPort());
			peer = server.accept();
		}
		msg.setStream(new SOCKStream(peer));
	}
	@After
	public void close() throws IOException {
		client.close();
		peer.close();
	}
	IntPack request() {
		IntPack p = new IntPack();
		p.msgType = 2;
		p.msgID = 3;
		p.batchID = 7;
		p.value = 42;
		return p;
	}
	@Test
	public void roundTrip() throws IOException {
		byte[] bytes = request().encodingContent();
		// 0,10 is the 2-byte len, which counts the 10 bytes after it: msgType 1 + msgID 1 +
		// batchID 4 + value 4.
		assertArrayEquals(new byte[] {0, 10, 2, 3, 0, 0, 0, 7, 0, 0, 0, 42}, bytes);
		client.getOutputStream().write(bytes);
		assertTrue(msg.recvData());
		IntPack r = new IntPack();
		r.setData(msg);
		r.decodingContent();
		assertEquals(10, r.len);
		assertEquals(2, r.msgType);
		assertEquals(3, r.msgID);
		assertEquals(7, r.batchID);
		assertEquals(42, r.value);
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		r.print();
		System.setOut(stdout);
		assertEquals(" len: 10 msgType: 2 msgID: 3 batchID: 7" + System.lineSeparator(), printed.toString());
	}
	@Test
	public void recvRejectsShortLenAndCutFrame() throws IOException {
		// This is a frame claiming len 5, then a frame claiming len 10 that the close cuts off
		// after 7 bytes, and both receives must fail.
		client.getOutputStream().write(new byte[] {0, 5, 1, 1, 0, 0, 0, 1, 0, 10, 1, 1, 0, 0, 0, 1, 0});
		client.close();
		assertFalse(msg.recvData());
		assertFalse(msg.recvData());
	}
	@Test(timeout = 5000)
	public void resHandlerWakesOnResponseAndTimeout() throws Exception {
		client.getOutputStream().write(request().encodingContent());
		assertTrue(msg.recvData());
		ResHandler h = new ResHandler();
		IntPack r = new IntPack();
		r.delay = 300;
		h.setResponse(r);
		new Thread(() -> h.handleResponseEvent(msg)).start();
		Thread.sleep(100);
		// Acquire is reached while decoding still sleeps, so the check for 42 passes only if
		// Acquire waits for handleResponseEvent to finish.
		h.Acquire();
		assertEquals(42, r.value);
		ResHandler t = new ResHandler();
		t.setResponse(request());
		new Thread(() -> {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			t.handleTimeout(new TimeValue(), null);
		}).start();
		// Only the timeout thread can release t, and the 5000 ms limit fails the test if it never
		// does.
		t.Acquire();
	}
}
