package com.zaltatro.framework.wifi.ap;

class WriteTask {
    // 0 marks the close request, 1 a data chunk
    int type = 1;
    byte[] data;
}
