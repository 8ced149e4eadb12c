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
     * Holds the socket from the latest connect(); each call replaces it.
     */
    private static Socket connectedSocket;
    
    /**
     * 向服务器发送消息
     */
    public static Boolean sendMessage(Socket social, String data){
        // Returns true once the bytes are flushed. Any IOException closes the given socket and
        // returns false, so the caller must reconnect before sending again.
        try { 
            OutputStream out = new BufferedOutputStream(social 
            .getOutputStream()); 
            // Encoded as UTF-8. No line terminator or length prefix is added here.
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
        BufferedReader in = new BufferedReader(new InputStreamReader(social.getInputStream()));  
        // Blocks until a full line arrives. Returns null once the server has closed the stream.
        String data = in.readLine();  
        LogUtils.logDebug(AppConfig.appName, "收到消息："+data + "--->" + DateUtils.currentDateTime());
        return data;
    }

    /**
     * 连接服务器
     */
    public static Socket connect() throws IOException {
        connectedSocket = new Socket(); 
        // Connects with no timeout, so this blocks until the connection succeeds or fails with an
        // IOException.
        connectedSocket.connect(new InetSocketAddress("203.0.113.10", 
                                9123));
        return connectedSocket;
    }
    
    
    /**
     * 断开Socket连接
     */
    public static void closeSocket(Socket socket){
        // Null is ignored and close errors are only logged, so this can be called on a socket that
        // is already closed.
        if(null != socket){
            try { 
                socket.close();
            } catch (Exception ex) { 
                ex.printStackTrace(); 
            } 
        }
    }

}
