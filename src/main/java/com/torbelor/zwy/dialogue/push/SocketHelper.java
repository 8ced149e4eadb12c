/*
 * Static helpers for the push connection: opening the socket, writing UTF-8 strings, reading
 * newline-terminated lines, and closing. All state is static and shared: the last socket that
 * connect opened, and one line reader tied to the socket it wraps.
 */
package com.torbelor.zwy.dialogue.push;

import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket通讯控制器
 */
public class SocketHelper {
    
    /**
     * Overwritten on every connect call.
     */
    private static Socket connectedSocket;

    /**
     * 按行读取推送的读取器，同一连接上复用，以免多行同时到达时丢失已缓冲的内容
     */
    private static BufferedReader reader;
    /**
     * The socket that reader wraps, compared by identity in receiveMessage.
     */
    private static Socket readerSocket;
    
    /**
     * 向服务器发送消息
     */
    public static Boolean sendMessage(Socket social, String data){
        // Writes raw bytes and adds no newline, so the caller supplies any framing. On IOException
        // the socket is closed and false is returned.
        try { 
            OutputStream out = new BufferedOutputStream(social 
            .getOutputStream()); 
            out.write(data.getBytes("utf-8")); 
            out.flush(); 
            LogUtils.logDebug(AppConfig.appName, "发送消息：" + data);
            
            return true;
        } catch (IOException e) {   
            e.printStackTrace(); 
            closeSocket(social);//连接已断开
        } 
        return false;
    }

    
    /**
     * 从服务器接收消息
     */
    public static String receiveMessage(Socket social) throws IOException {
        // A new reader is built only when a different socket is passed; reusing the old one keeps
        // lines it has already buffered.
        if (readerSocket != social) {
            reader = new BufferedReader(new InputStreamReader(social.getInputStream(), "utf-8"));
            readerSocket = social;
        }
        BufferedReader in = reader;
        // readLine returns null at end of stream, and that null is passed to the caller.
        String data = in.readLine();  
        LogUtils.logDebug(AppConfig.appName, "收到消息："+data + "--->" + DateUtils.currentDateTime());
        return data;
    }

    /**
     * 连接服务器
     */
    public static Socket connect() throws IOException {
        // No connect timeout is given, so connect blocks until the system gives up.
        connectedSocket = new Socket(); 
        String host = "203.0.113.10";
        int port = 9123;
        // 设置了服务器地址时，推送套接字用其主机和端口加一
        if (AppConfig.serviceHost != null) {
            host = AppConfig.serviceHost.substring(0, AppConfig.serviceHost.lastIndexOf(':'));
            port = Integer.parseInt(AppConfig.serviceHost.substring(AppConfig.serviceHost.lastIndexOf(':') + 1)) + 1;
        }
        connectedSocket.connect(new InetSocketAddress(host, port));
        return connectedSocket;
    }
    
    
    /**
     * 断开Socket连接
     */
    public static void closeSocket(Socket socket){
        // A null socket is ignored, and errors from close are only printed.
        if(null != socket){
            try { 
                socket.close();
            } catch (Exception ex) { 
                ex.printStackTrace(); 
            } 
        }
    }

}
