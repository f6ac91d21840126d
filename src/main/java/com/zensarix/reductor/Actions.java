/*
 * Uses a dynamic proxy to build objects implementing an action-creator interface, so each call to
 * an annotated method yields an Action with that method's type and the call's arguments.
 */
package com.zensarix.reductor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import b.s.a.j.ActionCreator;

/**
 * Makes an implementation of an action-creator interface (marked {@link ActionCreator}): each method marked
 * {@link ActionCreator.Action} returns an {@link Action} of that type with the call's arguments as values.
 */
public final class Actions {
   private Actions() {
   }

   @SuppressWarnings("unchecked")
   public static <T> T from(Class<T> creator) {
      // Only annotated interfaces pass, since a JDK proxy can implement nothing but interfaces.
      if (!creator.isInterface() || creator.getAnnotation(ActionCreator.class) == null) {
         throw new IllegalArgumentException(creator + " is not an action creator interface");
      }
      return (T) Proxy.newProxyInstance(creator.getClassLoader(), new Class<?>[]{creator}, (proxy, method, args) -> {
         // Object methods are answered by identity, so two proxies are equal only when they are
         // the same instance.
         if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
               case "equals":
                  return proxy == args[0];
               case "hashCode":
                  return System.identityHashCode(proxy);
               case "toString":
                  return creator.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
               default:
                  return method.invoke(creator, args);
            }
         }
         ActionCreator.Action type = method.getAnnotation(ActionCreator.Action.class);
         if (type == null) {
            throw new IllegalStateException(method + " has no action type");
         }
         // A call with no arguments gets null args, so an empty array keeps the action's values
         // non-null.
         return new Action(type.value(), args != null ? args : new Object[0]);
      });
   }
}
