/*
 * Gson TypeToken subclass that captures the generic type Set<String> for deserialization.
 */
package app.conf.intent;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>> {
}
