/*
 * Holds an action type string and an array of values in two final fields. Equality, hashing and
 * printing go by content, so two actions with equal types and arrays of equal elements compare
 * equal.
 */
package com.zensarix.reductor;

import java.util.Arrays;

/**
 * An action with a type and its values.
 */
public class Action {

    public Action(String type, Object[] values) {
        this.type = type;
        // The array is stored as given, not copied, so later changes to it change equals, hashCode
        // and toString.
        this.values = values;
    }

    public final String type;
    public final Object[] values;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Action action = (Action) o;

        if (type != null ? !type.equals(action.type) : action.type != null) return false;
        // Arrays.equals compares element by element and treats two null arrays as equal.
        return Arrays.equals(values, action.values);

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Action{");
        sb.append("type='").append(type).append('\'');
        sb.append(", values=").append(Arrays.toString(values));
        sb.append('}');
        return sb.toString();
    }
}
