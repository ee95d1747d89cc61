// Stand-in backend (see Server): an error answer with the code the app treats specially.
package stubserver;

public class ApiError extends RuntimeException {
    public static final String WRONG_LOGIN = "E000000";
    public static final String NOT_LOGGED_IN = "E100000";
    public static final String WRONG_TRADE_PASSWORD = "E000120";
    public static final String FAILED = "E000001";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError failed(String message) {
        return new ApiError(FAILED, message);
    }
}
