/*
 * Serializes a packet's three fields into the text of one JSON object.
 */
package cn.com.pelribex.netcomm.ws.framework.codec;

import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import com.alibaba.fastjson.JSONObject;

/** Writes a packet as one frame {"wsCode", "data", "uniqueId"}. */
public class JsonWSEncode implements IWSEncode {
	@Override
	public String encode(WSPacket wsPacket) {
		// The ordered object keeps keys in insertion order. fastjson drops null values by default,
		// so a packet without a uniqueId sends no such key.
		JSONObject frame = new JSONObject(true);
		frame.put("wsCode", wsPacket.getWsCode());
		frame.put("data", wsPacket.getData());
		frame.put("uniqueId", wsPacket.getUniqueId());
		return frame.toJSONString();
	}
}
