/*
 * Reads one message from a SOCKStream: a short length, a type byte, an ID byte, an int batch ID,
 * then len-6 body bytes. The length counts those six header bytes plus the body. recvData returns
 * false on an IOException or a length below 6, and setStream must be called first.
 */
package JACE.Reactor;

import JACE.SOCK_SAP.SOCKStream;

import java.io.IOException;

public class MSGDataPack {
	// 字段定义
	short len = 10;
	byte msgType = 0;
	byte msgID = 1; // 消息ID
	int batchID = 1; // 消息批次序列号
	byte data[] = {};
	SOCKStream stream = null;
	
	public MSGDataPack() {
	}
	public boolean recvData(){
		try{
			len = stream.recvShortInt();
			byte msgType[] = new byte[1];
			stream.recvN(msgType,0,1);
			this.msgType = msgType[0];
			byte msgID[] = new byte[1];
			stream.recvN(msgID,0,1);
			this.msgID = msgID[0];
			
			batchID = stream.recvInt();
			if (len < 6) {
				return false;
			}
			// For example, len 10 gives a 4-byte body.
			data = new byte[len-6];
			stream.recvN(data, 0, data.length);
		}catch(IOException e){
			return false;
		}
		return true;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public short getLen() {
		return len;
	}
	public void setLen(short len) {
		this.len = len;
	}
	public SOCKStream getStream() {
		return stream;
	}
	public void setStream(SOCKStream stream) {
		this.stream = stream;
	}


}
