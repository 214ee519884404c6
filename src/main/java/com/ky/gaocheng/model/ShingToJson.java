/*
 * Turns a brace-wrapped key:value text without quotes into a TiaoxingmanBean by quoting it into
 * JSON, parsing it with Gson and copying the TP, DT, IMEI, SN and PN keys into matching fields.
 */
package com.ky.gaocheng.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ShingToJson {

    public static TiaoxingmanBean getJson(String resultmassage) {
        TiaoxingmanBean bean=new TiaoxingmanBean();

        // 判断是否包含“TP”
        if (!resultmassage.contains("TP")) {
            return null;
        }else {
            // Quotes every key and value by rewriting each brace, colon and comma, so {TP:1,SN:ab}
            // becomes {"TP":"1","SN":"ab"}; keys and values must not themselves contain those
            // characters.
            String jsonStr = resultmassage.replace("{", "{\"")
                    .replace("}", "\"}")
                    .replace(":", "\":\"")
                    .replace(",", "\",\"");

            Gson gson = new Gson();
            JsonObject json = gson.fromJson(jsonStr, JsonObject.class);

            for (String key : json.keySet()) {
                if(key.equals("TP")){
                    // TP arrives as the string 1 and getAsInt parses it; without a TP key, tP
                    // stays 0.
                    bean.tP = json.get(key).getAsInt();
                }else if (key.equals("DT") ){
                    bean.dT = json.get(key).getAsString();
                }else if (key.equals("IMEI") ){
                    bean.iMEI = json.get(key).getAsString();
                }else if (key.equals("SN") ){
                    bean.sN = json.get(key).getAsString();
                }else if (key.equals("PN") ){
                    bean.pN = json.get(key).getAsString();
                }
                System.out.println("测试"+key + ": " + json.get(key).getAsString());

            }
        }
        return bean;
    }
}
