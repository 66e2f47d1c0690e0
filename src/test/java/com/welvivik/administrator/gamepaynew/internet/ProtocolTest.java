/*
 * Calls MineManager and FirstManager directly against the local test server and parses their JSON
 * replies with Gson. A sent code lets a new phone log in and get a member with a positive UID and
 * a non-empty LSNo. A wrong code or a wrong password yields the server's error text. The home
 * games request returns result code 100 with a non-empty list. Each call fills a Reply, and the
 * string from its get() is what gets parsed.
 */
package com.welvivik.administrator.gamepaynew.internet;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.Harness;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstManager;
import com.welvivik.administrator.gamepaynew.internet.manager.first.FirstResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.LoginResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.Member;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request/response protocol through the app's managers, against the local server. */
public class ProtocolTest extends Harness {

    private final Gson gson = new Gson();

    /**
     * Logs in through UserLogin with a fixed device id and a local IP; the two refusal cases send
     * the secret as a code with type 0 and as a password with type 1.
     */
    private String answer(String phone, String secret, int type) {
        Reply reply = new Reply();
        new MineManager().login("IAccount", "UserLogin", OkHttpConfig.BASE_URL, phone, secret, "dev-1",
                "", "", "", "127.0.0.1", type, reply);
        return reply.get();
    }

    private String sendCode(String phone) {
        Reply reply = new Reply();
        new MineManager().sendCode("IAccount", "CreateCode", phone, "0", OkHttpConfig.BASE_URL, reply);
        return reply.get();
    }

    @Test
    public void codeLoginCreatesTheUser() {
        // A reply containing result_code 100 marks success, matching the code that
        // homeGamesComeFromTheServer checks.
        assertTrue(sendCode("13911112222").contains("\"result_code\":100"));
        Member member = gson.fromJson(answer("13911112222", server.lastCode("13911112222"), 0), LoginResult.class)
                .getResult_info().get(0);
        assertTrue(member.getUID() > 0);
        assertFalse(member.getLSNo().isEmpty());
    }

    @Test
    public void wrongCodeOrPasswordIsRefused() {
        sendCode("13911113333");
        // The wrong code is chosen to differ from the one the server issued, so a refusal cannot
        // come from a chance match: if the issued code is 000000, 111111 is sent, otherwise
        // 000000.
        String wrong = server.lastCode("13911113333").equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", gson.fromJson(answer("13911113333", wrong, 0), ErrorResult.class)
                .getResult_info().get(0).getError());
        assertEquals("用户账号密码错误！", gson.fromJson(answer("13800000000", "654321", 1), ErrorResult.class)
                .getResult_info().get(0).getError());
    }

    @Test
    public void homeGamesComeFromTheServer() {
        Reply reply = new Reply();
        new FirstManager().getFirstInfo("IGame", "GetGameHome", OkHttpConfig.BASE_URL, reply);
        FirstResult result = gson.fromJson(reply.get(), FirstResult.class);
        assertEquals(100, result.getResult_code());
        assertFalse(result.getResult_info().isEmpty());
    }
}
