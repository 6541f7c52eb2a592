/*
 * Lets a caller block in Acquire until handleResponseEvent decodes a received MSGDataPack into the
 * DataPack given to setResponse, or until handleTimeout fires. Both paths set finished under wobj
 * and notify.
 */
package JACE.Reactor;

import JACE.ASX.TimeValue;

public class ResHandler implements EventHandler{
	Object wobj = new Object();
	boolean finished = false;
	DataPack response=null;
	@Override
	public int handleTimeout(TimeValue tv, Object arg) {
		// 当发生超时
		// response must be set before a timeout fires.
		System.out.println(" timeout: commandcode "+response.batchID);
		synchronized(wobj){
			finished = true;
			wobj.notify();
		}
		return 0;
	}
	// 等待响应或超时
	public void Acquire() {
		synchronized(wobj){
			// Returns at once if the event already fired before Acquire, and re-waits after
			// spurious wakeups.
			while(!finished){
				try{
					wobj.wait();
				}catch(InterruptedException e){
				}
			}
		}
	}

	public void  handleResponseEvent(Object event) {
		response.setData((MSGDataPack)event);
		response.decodingContent();
		// 发生响应消息事件
		synchronized(wobj){
			finished = true;
			wobj.notify();
		}
	}

	public DataPack getResponse() {
		return response;
	}
	public void setResponse(DataPack response) {
		this.response = response;
	}
}
