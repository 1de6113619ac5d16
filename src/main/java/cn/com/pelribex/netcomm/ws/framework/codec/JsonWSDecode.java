/*
 * Parses a frame with fastjson and brings its data field into one JSONObject form.
 */
package cn.com.pelribex.netcomm.ws.framework.codec;

import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import io.netty.channel.Channel;

/**
 * Reads a frame {"wsCode", "data", "uniqueId"}. The data, sent as an object or as JSON text,
 * becomes a JSONObject, which the handlers read.
 */
public class JsonWSDecode implements IWSDecode {
	@Override
	public WSPacket decode(String text, Channel session) {
		JSONObject frame = JSON.parseObject(text);
		Object data = frame.get("data");
		// Data text that starts with a brace after trimming is parsed as an object. Other text,
		// numbers or arrays are wrapped, so "5" becomes {"data":"5"}. Missing data leaves the body
		// null.
		JSONObject body = null;
		if (data instanceof JSONObject) {
			body = (JSONObject) data;
		} else if (data instanceof String && ((String) data).trim().startsWith("{")) {
			body = JSON.parseObject((String) data);
		} else if (data != null) {
			body = new JSONObject();
			body.put("data", data);
		}
		return new WSPacket<>(frame.getString("wsCode"), body, session, frame.getString("uniqueId"));
	}
}
