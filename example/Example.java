package JACE.Reactor;

import JACE.ASX.TimeValue;
import JACE.SOCK_SAP.SOCKStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Sends each argument as a request, answers it with the value doubled, then lets one request time out.
public class Example {
	static class IntPack extends DataPack {
		int value;
		public void encoding() {
			try {
				out.writeInt(value);
			} catch (IOException e) {
			}
		}
		public void decoding() {
			try {
				value = in.readInt();
			} catch (IOException e) {
			}
		}
	}
	static IntPack send(Socket socket, int batchID, int value) throws IOException {
		IntPack p = new IntPack();
		p.batchID = batchID;
		p.value = value;
		socket.getOutputStream().write(p.encodingContent());
		return p;
	}
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
		Socket peer = server.accept();
		server.close();
		MSGDataPack atPeer = new MSGDataPack(), atClient = new MSGDataPack();
		atPeer.setStream(new SOCKStream(peer));
		atClient.setStream(new SOCKStream(client));
		int batchID = 1;
		for (String arg : args) {
			send(client, batchID++, Integer.parseInt(arg));
			// the peer's part: read, decode and answer with the value doubled
			atPeer.recvData();
			IntPack request = new IntPack();
			request.setData(atPeer);
			request.decodingContent();
			send(peer, request.batchID, request.value * 2);
			// the client's part
			atClient.recvData();
			ResHandler handler = new ResHandler();
			handler.setResponse(new IntPack());
			handler.handleResponseEvent(atClient);
			handler.Acquire();
			handler.getResponse().print();
			System.out.println(" value: " + ((IntPack) handler.getResponse()).value);
		}
		// a request nobody answers: the timer plays a Reactor's part and fires its timeout
		ResHandler waiting = new ResHandler();
		waiting.setResponse(send(client, batchID, 0));
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
		timer.schedule(() -> waiting.handleTimeout(new TimeValue(), null), 500, TimeUnit.MILLISECONDS);
		waiting.Acquire();
		client.close();
		peer.close();
		timer.shutdown();
	}
}
