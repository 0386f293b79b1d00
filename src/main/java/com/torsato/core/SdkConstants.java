/*
 * Gathers the SDK's fixed values as static constants: encoded strings, a channel id, state, result
 * and status codes, string keys, notice texts addressed to players, and version and library names.
 * Nothing in the class runs; other code reads the fields directly.
 */
package com.torsato.core;

/***
 * SDK 系统常量类
 *
 */
public class SdkConstants {

    /**
     * Each of these is kept in encoded form, so treat it as an opaque value and replace it only as
     * a whole string.
     */
    public static final String encryptedA = "OYXpgObRMi/EhEe5UB0VEg==";
    public static final String encryptedB = "qq2Y8FchUTwKq462ew+SIQ==";
    public static final String encryptedC = "5pF7EhkkbBa2xPbSS6Bm8A==";
    public static final String encryptedD = "vtLFG4aTIQUi6VkqQrwe1w==";
    public static final String encryptedEE = "L9NdjZLAUc6iyI1X1ogB1Q==";
    public static final String encryptedFF = "dA3C12cQWy0s1pDUpEq1RQ==";
    public static final String encryptedGG = "ODnSVaoDr0wLq2zlsr2Xdw==";
    public static final String encryptedHH = "oqQAP2uOT+8NhHwMoT7/dw==";
    public static final String encryptedI = "QvzHfxgnzKdPD2vS0b8XBQ==";
    public static final String encryptedJJ = "UCaYge3prL9xtZ0uF/qGjg==";
    public static final String encryptedK = "KivS0tlt8YPK/ZztjITXRQ==";

    public static final String encryptedL = "GMd7603UXo3NK1vNHEDhyg==";
    public static final String encryptedM = "mjFthguaMCSZKXU7vmht+Q==";
    public static final String encryptedN = "vHVxosQtdZtIbQQTVLYc1Q==";
    public static final String encryptedO = "NDeuCD3aj+uMuUDM79q3vg==";

    public static final String encryptedP = "unckgPc8Y3rtG/iYxQyxbEJ8S3g0AzpgHrtvuLrl+MY=";
    public static final String encryptedQ = "aZ6Nqf3q1c66TNsFvaA2U3BBQ4dzvfYX7Ff55yKrAW0=";

    public static final String encryptedR = "K3ErCUWst7bvZHO0DhmhJQ==";
    public static final String encryptedS = "LEelhf079uS784tsmBCW1A==";
    public static final String encryptedT = "YOXb1P0Y3SiyZc/UMc1S0Q==";
    public static final String encryptedU = "v/LXsgPtbP4rImUONJXKXw==";
    public static final String encryptedV = "Sjxaz4KCdnjnENZoMkrqSw==";

    public static final String encryptedW = "pFXJGcpArPITSiRMfxE4RA==";
    public static final String encryptedXX = "dS7D0PIej3j1RhA3HTfKqQ==";
    public static final String encryptedYY = "x2IIsrhRE8vyvVvhl7yqEA==";
    public static final String encryptedZZ = "0Sf0qXEOlzA21uZBhxbf2w==";

    /**
     * Kept as text rather than a number, so comparisons against it are string comparisons.
     */
    public static final String channelId = "213";
    public static final String encryptedAA = "h266OFbxYt3UDb1W6MZM1W8r/5CVnb71fQOiETjHL8g=";
    public static final String encryptedAB = "h266OFbxYt3UDb1W6MZM1do9ciP066hLvpPqflrKmiQ=";
    public static final String encryptedAC = "bpjBC0NGbbxubXfpxlrnfnZNq4RbQgy2DZf3qGN+9QE=";
    public static final String encryptedAD = "AvwldmPBPOceReYKHd4hxQ==";

    public static final String encryptedAE = "mi+3XXLIixBh6et6/PItP1/O6RMylWGgc7jKuUJhjB4=";

    /**
     * Evaluates to 3 × 24 × 60 × 60 = 259200.
     */
    public static final long cacheTtlMillis = 3 * 24 * 60 * 60;
    /**
     * The state codes are 0, 1 and 2. stateCodeNone shares 0 with idStatusNone and codeK, so a
     * value from one group cannot be told apart from another group's by its number alone.
     */
    public static final int stateCodeNone = 0;
    public static final int stateCodeOne = 1;

    public static final int stateCodeTwo = 2;
    /**
     * Two adjacent negative result codes, distinct from each other and from errorCodeUnknown
     * (-9999).
     */
    public static final int resultCodeAlpha = -35748;
    public static final int resultCodeBeta = -35749;

    /**
     * String keys are defined once here so that code writing a keyed value and code reading it use
     * the same spelling.
     */
    public static final String keyOverlay = "key_overlay";
    public static final String keyShowBack = "key_show_back";
    public static final String keyCallback = "key_callback";
    public static final String keyTitle = "key_title"; //标题
    public static final String keyShowClose = "key_show_close"; // 关闭
    public static final String keyContent = "key_content"; //内容
    /**
     * idStatusNone and idStatusOne are 0 and 1, the same numbers as stateCodeNone and
     * stateCodeOne.
     */
    public static final int idStatusNone = 0;
    public static final int idStatusOne = 1;
    public static final String keyIdStatus = "key_id_status";

    /**
     * Both values are stored as Base64 text rather than as plain strings.
     */
    public static final String encodedPrimary = "aHR0cHM6Ly91c2RrLnlpbmd4aW9uZy5jb20vaHU=";
    public static final String encodedSecondary = "aHR0cHM6Ly91c2RrLnpodW95dWVjaGVueGluZy5jb20vaHU=";
    /**
     * A notice to users that real-name registration of personal details is required under Chinese
     * rules for online games.
     */
    public static final String noticeTextA = "尊敬的用户:\n您好，根据中华人民共和国文化部《互联网文化管理暂行规定》和《网络游戏管理暂行版本》对于移动网络游戏市场的相关规定及要求，游戏用户需要登记如下个人信息：";
    /**
     * Tells a guest account that it gets one hour of trial play every 15 days, and asks the player
     * to complete real-name verification.
     */
    public static final String noticeTextB = "亲爱的玩家:\n您的账号为游客模式账号，每15天只有1次1个小时的游戏试玩时长，建议您尽快完成实名信息认证。";
    /**
     * Tells an unverified account that in-game top-ups are blocked until real-name verification is
     * done.
     */
    public static final String noticeTextC = "亲爱的玩家:\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》，您的账号为非正式账号，禁止游戏内充值，请尽快完成实名认证。";

    //Version
    public static final String sdkVersion = "2.1.3";
    public static final String frameLibName = "frameLib";

    /**
     * The four-letter text "null", not a null reference, for comparing against strings that spell
     * it out.
     */
    public static final String nullLiteral = "null";

    public static final String encryptedE = "oNx1c0mcCL27pgBYYj8M0FYYbhJW17PED+M1cKtehET7JKO+UV14BPrzL2Oho226";
    public static final String encryptedF = "UhFxKSaT9Ma8JdgpXP/66q4Pk/VoP6IMgpknfNnaiN0=";
    public static final String encryptedG = "cuSSObOhwrSpP5VgZW0SZn5dNPtwWWKm2BiU9VFBZgY=";
    public static final String encryptedH = "LsT/6A+XStpLI1E8QyW6cwZGmjhTPpQze7tri/btL8Q=";

    public static final int errorCodeUnknown = -9999;
    public static final String encryptedJ = "RIKhWTow1uj+B/kDPQSLrw==";

    /**
     * codeK through codeW are bare integers ranging from 0 to 20181; codeK repeats the 0 used by
     * stateCodeNone.
     */
    public static final int codeK = 0;
    public static final int codeL = 18;
    public static final int codeM = 75;
    public static final int codeN = 100;
    public static final int codeO = 95;
    public static final int codeP = 96;
    public static final int codeQ = 35;
    public static final int codeR = 46;
    public static final int codeS = 67;
    public static final int codeT = 85;
    public static final int codeU = 116;
    public static final int codeV = 193;
    public static final int codeW = 20181;
    public static final String encryptedX = "qGC0LppBnc9y0bekkXTcoMGd1HL8B/RsChZ+giutZxs=";
    public static final String encryptedY = "pT4pzJyXp99qNORm2Cb8MQ==";

    public static final String encryptedZ = "Mlh8MIhK7mImNp35I4qKJQ==";

}
