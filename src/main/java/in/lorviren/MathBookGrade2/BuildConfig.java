package in.lorviren.MathBookGrade2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
