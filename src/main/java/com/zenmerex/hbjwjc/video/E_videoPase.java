/*
 * Event object that carries one playback command string through a getter and a setter.
 */
package com.zenmerex.hbjwjc.video;

/**
 * 视频播放控制事件：whatToDo 为 "videoPause" 或 "onVideoFinish"
 */
public class E_videoPase {
    private String whatToDo;

    public String getWhatToDo() {
        return whatToDo;
    }

    public void setWhatToDo(String whatToDo) {
        this.whatToDo = whatToDo;
    }
}
