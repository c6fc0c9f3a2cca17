package unnamed;

public class ErrorLoggingCallback implements Callback {
    public ErrorLoggingCallback(ShapeConfig owner) {
    }

    @Override
    public void onError() {
        String simpleName = ShapeConfig.TAG;
        BitmapUtils.logError();
    }
}
