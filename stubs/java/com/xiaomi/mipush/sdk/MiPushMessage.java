// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk), whose SDK no registry here
// serves: a pushed message, as a run builds it and sends it to PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String topic;
    private String alias;
    private String title;
    private String description;
    private int passThrough;

    /** The payload; for the app, a JSON object with the item to open. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 1 for a pass-through message, 0 for a notification. */
    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "title={" + title + "}, description={" + description + "}, content={" + content
                + "}, topic={" + topic + "}, alias={" + alias + "}, passThrough={" + passThrough + "}";
    }
}
