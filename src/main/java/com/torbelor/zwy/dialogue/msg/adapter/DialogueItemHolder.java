/*
 * Pairs a scene record with a flag for showing its timestamp and keeps a reference to the owning
 * adapter; both values are set once at construction and only read back.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import com.torbelor.zwy.dialogue.model.SceneRecord;

class DialogueItemHolder {
    final ChatMessageAdapter owner;
    private SceneRecord item;
    private boolean showTimestamp;

    public DialogueItemHolder(ChatMessageAdapter owner,
                              SceneRecord item, boolean showTimestamp) {
        this.owner = owner;
        this.item = item;
        this.showTimestamp = showTimestamp;
    }

    public SceneRecord getItem() {
        return item;
    }

    public boolean isShowTimestamp() {
        return this.showTimestamp;
    }
}
