// Stands in for strings.StringFormat, two helpers R8 outlined from the data-class hashCode() and
// toString() code (String.hashCode and StringBuilder calls merged into one static method each):
// combineHash(acc, 31, s) is (acc + s.hashCode()) * 31, and appendValue(sb, value, tail) is
// sb.append(value).append(tail).toString(); concatId(prefix, id), a list key, is prefix + id.
package strings;

public final class StringFormat {
    private StringFormat() {
    }

    public static int combineHash(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static String appendValue(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concatId(String prefix, long id) {
        return prefix + id;
    }
}
