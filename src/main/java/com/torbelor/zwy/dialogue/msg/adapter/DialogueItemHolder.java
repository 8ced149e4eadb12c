package com.torbelor.zwy.dialogue.msg.adapter;

import com.torbelor.zwy.dialogue.model.SceneRecord;

class DialogueItemHolder {
    final ChatMessageAdapter owner;
    private SceneRecord item;
    private boolean autoPlay;

    public DialogueItemHolder(ChatMessageAdapter owner,
                              SceneRecord item, boolean autoPlay) {
        this.owner = owner;
        this.item = item;
        this.autoPlay = autoPlay;
    }

    public SceneRecord getItem() {
        return item;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }
}
