/*
 * Writes a fixed 8-byte header (short length, type byte, ID byte, int batch ID) to a byte array,
 * and restores those fields from a received MSGDataPack. The empty, overridable encoding() and
 * decoding() hooks run while the out or in stream is open, so an override can write or read the
 * message body. Both streams are created fresh on each encodingContent or decodingContent call and
 * closed before it returns.
 */
package JACE.Reactor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataPack {
	public short len = 10;
	public byte msgType = 0;
	public byte msgID = 1; // 消息ID
	public int batchID = 1;
	// 消息数据
	MSGDataPack data = null;
	// 消息输出输入流
	ByteArrayOutputStream bout = null;
	DataOutputStream out = null;
	ByteArrayInputStream bin = null;
	DataInputStream in = null;
	
	public void print(){
		System.out.println(" len: "+len+" msgType: "+msgType+" msgID: "+msgID+" batchID: "+batchID);
	}
	public void encoding(){
	}
	public void decoding(){
		
	}
	public byte[] encodingContent() {
		bout = new ByteArrayOutputStream();
		out = new DataOutputStream(bout);
		try {
			out.writeShort(len);
			out.writeByte(msgType);
			out.writeByte(msgID);
			out.writeInt(batchID);
		} catch (IOException e) {
		}
		// Runs after the header is written and before toByteArray, so any bytes an override writes
		// follow the header.
		encoding();
		byte []result = bout.toByteArray();
		try {
			out.close();
			bout.close();
		} catch (IOException e) {
		}
		return result;
	}

	public void decodingContent() {
		// setData must be called first; a null data here throws NullPointerException.
		bin = new ByteArrayInputStream(data.getData());
		in = new DataInputStream(bin);
		// 设置基类信息
		len = data.getLen();
		msgID = data.msgID;
		msgType = data.msgType;
		batchID = data.batchID;
		decoding();
		try {
			in.close();
			bin.close();
		} catch (IOException e) {
		}
	}
	public MSGDataPack getData() {
		return data;
	}

	public void setData(MSGDataPack data) {
		this.data = data;
	}
}
