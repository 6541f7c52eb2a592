// Stand-in for JACE's SOCKStream, which no registry serves.
package JACE.SOCK_SAP;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

public class SOCKStream {
	DataInputStream in;

	public SOCKStream(Socket socket) throws IOException {
		in = new DataInputStream(socket.getInputStream());
	}
	public short recvShortInt() throws IOException {
		return in.readShort();
	}
	public int recvInt() throws IOException {
		return in.readInt();
	}
	public void recvN(byte[] buf, int offset, int n) throws IOException {
		in.readFully(buf, offset, n);
	}
}
