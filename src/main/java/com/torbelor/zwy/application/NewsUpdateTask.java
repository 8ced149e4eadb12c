/*
 * Background job started once from GlobalApp.onCreate that refreshes the home news and joke
 * content. It posts a hot-news request, parses the plain XML reply and saves the items to the
 * database, then posts a joke request whose reply is Base64 text, decodes and parses it, and
 * stores only the first joke that has a picture URL. If no joke has a picture, it broadcasts an
 * update action for the main page instead. Any exception ends the task after printing the stack
 * trace, so the remaining steps are skipped.
 */
package com.torbelor.zwy.application;

import android.content.Intent;
import android.text.TextUtils;

import com.torbelor.android.R;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.JokeInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.NewsInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 热点资讯数据更新
 * 1.更新热点资讯并存入数据库
 * 2.获取笑话资讯，保存第一条带图片的笑话
 */
class NewsUpdateTask implements Runnable {

    private final GlobalApp app;

    NewsUpdateTask(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        String requestXml = XmlWrapper.getHotNewsInfoXml("13800000000", "4952000001");
        try {
            String responseXML = HttpClientHelper.postXml(GlobalApp.appContext, requestXml, null);
            // An empty news reply skips the joke request as well, since both steps sit inside this
            // check.
            if (!TextUtils.isEmpty(responseXML)) {
                // 资讯的回复是明文 XML（与首页、资讯列表的读法相同），只有笑话的回复再做了一层 Base64
                String httpResponseXML = responseXML;
                if (!TextUtils.isEmpty(httpResponseXML)) {
                    // 1.解析热点资讯并存入数据库
                    List newsInfos = NewsInfoXmlParser.getNewsInfoXmlParser().parse(
                            StringUtils.normalize(httpResponseXML));
                    if (newsInfos != null && !newsInfos.isEmpty()) {
                        // Each save opens its own AppDatabase on this thread and closes it right
                        // after.
                        AppDatabase dbHelper = new AppDatabase(app);
                        dbHelper.saveHomeNews(newsInfos);
                        dbHelper.close();
                    }
                    // 2.获取笑话资讯
                    String jokeRequestXml = XmlWrapper.getJokeInfoXml("13800000000", 1, 10, "4952000001");
                    String responseXML2 = HttpClientHelper.postXml(GlobalApp.appContext, jokeRequestXml, null);
                    // The bytes decoded from Base64 are turned into text with the charset named by
                    // the transcoding resource; a null reply throws here and ends the task in the
                    // catch below.
                    byte[] hbytes2 = Base64.decodeBase64(responseXML2.getBytes());
                    String httpResponseXML2 = new String(hbytes2, app.getString(R.string.transcoding));
                    List jokeInfos = JokeInfoXmlParser.getJokeInfoXmlParser().parse(
                            StringUtils.normalize(httpResponseXML2));
                    if (jokeInfos != null && !jokeInfos.isEmpty()) {
                        // 只保存第一条带图片的笑话；没有时通知主页面更新
                        for (Object item : jokeInfos) {
                            Joke jokeInfo = (Joke) item;
                            if (StringUtils.isBlank(jokeInfo.getPicUrl())) {
                                continue;
                            }

                            AppDatabase dbHelper = new AppDatabase(GlobalApp.appContext);
                            dbHelper.saveJoke(jokeInfo);
                            dbHelper.close();
                            return;
                        }
                        GlobalApp.appContext.sendBroadcast(new Intent("com.torbelor.anroid.mainactivitysubmit.UPDATE_MAIN_NEWS"));
                    }
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
