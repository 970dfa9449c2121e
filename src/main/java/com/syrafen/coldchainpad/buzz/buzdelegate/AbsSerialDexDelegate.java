/*
 * Runs four serial ports at once for a subclass that supplies the parser, the sender and the parse
 * logic. init must come first: it reads the baud rate from params, builds one connection manager
 * per port from /dev/ttyS1 to /dev/ttyS4, and pairs each with a sender and a receiver; open and
 * close then walk the same arrays. Every frame a port receives is passed to parse with that port's
 * index, manager and sender, and the three callbacks stored by the delieve methods are left for
 * parse to use.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import com.pelralia.okserial.SerialConnectionManager;
import com.pelralia.okstream.Options;
import com.pelralia.okstream.delivery.IActionReceiver;
import com.pelralia.okstream.iocore.IParser;
import com.pelralia.okstream.iocore.ISendable;
import com.pelralia.okstream.pojo.SerialData;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 串口代理
 */
public abstract class AbsSerialDexDelegate implements ISerialDexDelegate {
    /**
     * All three arrays are indexed by port, slot i serving /dev/ttyS(i+1); their slots stay null
     * until init runs.
     */
    public final SerialConnectionManager[] managers = new SerialConnectionManager[4];
    //接收回调
    public final IActionReceiver[] receivers = new IActionReceiver[4];
    //发送回调
    public final ISendable[] senders = new ISendable[4];
    public HashMap<String, String> params;
    //解析回调
    public ISerialDexUiValueCallback uiValueCallback;
    public ISerialDexNetCallback netCallback;
    public ISerialDexStatusCallback statusCallback;

    public AbsSerialDexDelegate() {
    }

    @Override
    public void init(final HashMap<String, String> params) {
        this.params = params;
        Logger.d("init it");
        String baundrateString = params.get("BAUNDRATE");
        int baundRate;
        // A missing BAUNDRATE key falls back to 115200; a non-numeric value makes parseInt throw
        // out of init.
        if (baundrateString == null) {
            baundRate = 115200;
        } else {
            baundRate = Integer.parseInt(baundrateString);
        }

        for (int i = 0; i < 4; i++) {
            // Copied because the anonymous receiver below may capture only an effectively final
            // local.
            int finalI = i;

            // 构建配置
            Options options = new Options.OptionsBuilder()
                    .isDebug(true)
                    .parser(provideParser())
                    .readInterval(100)
                    .writeDelay(100)
                    .build();
            managers[i] = new SerialConnectionManager(options, "/dev/ttyS" + (i + 1), baundRate);
            senders[i]=provideSender();
            //消息接收
            receivers[i] = new IActionReceiver() {
                @Override
                public void onReceive(SerialData serialData) {
                    parse(serialData, finalI, managers[finalI], senders[finalI]);
                }
            };
        }
    }

    /**
     * 打开串口
     */
    @Override
    public void open() {
        // Each port is opened before its receiver is registered; calling open before init hits
        // null array slots.
        for (int i = 0; i < 4; i++) {
            managers[i].open();
            //注册事件
            managers[i].registerReceiver(receivers[i]);
        }
    }

    /**
     * 关闭串口
     */
    @Override
    public void close() {
        // Every receiver is detached before any port is closed.
        for (int i = 0; i < 4; i++) {
            managers[i].unRegisterReceiver(receivers[i]);
        }
        for (SerialConnectionManager i :managers
        ) {
            i.close();
        }
    }


    /**
     * 提供回调信息
     *
     * @param uiValueCallback
     */
    @Override
    public void delieveUiValue(ISerialDexUiValueCallback uiValueCallback) {
        this.uiValueCallback = uiValueCallback;
    }

    /**
     * 提供网络数据
     *
     * @param netCallback
     */
    @Override
    public void delieveNetEvent(ISerialDexNetCallback netCallback) {
        this.netCallback = netCallback;
    }

    /**
     * 提供其他状态
     *
     * @param statusCallback
     */
    @Override
    public void delieveStatusEvent(ISerialDexStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * 解析数据
     *
     * @param serialData
     */
    protected abstract void parse(SerialData serialData, int index, SerialConnectionManager manager, ISendable sender);

    /**
     * 提供发送
     * @return
     */
    public abstract ISendable provideSender();

    /**
     * 提供解析器
     * @return
     */
    public abstract IParser provideParser();
}
