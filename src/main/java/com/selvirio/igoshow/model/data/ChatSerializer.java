/*
 * Provides an ObjectStore for Integer-keyed chat message lists whose deserialize returns null and
 * whose serialize and release keep no state.
 */
package com.selvirio.igoshow.model.data;

import com.selvirio.igoshow.model.cache.ObjectStore;

import java.util.List;

public class ChatSerializer implements ObjectStore<Integer, List<ChatMessage>> {

	@Override
	public List<ChatMessage> deserialize(Integer identify) {
		return null;
	}

	@Override
	public void serialize(Integer identify, List<ChatMessage> cacheable) {
		
	}

	@Override
	public void release() {

	}

}
