// Stand-in for Google Play services' main-thread task executor (the same as common.SerialExecutor).
package d2;

import common.SerialExecutor;

public final class s_2 extends SerialExecutor {
}
