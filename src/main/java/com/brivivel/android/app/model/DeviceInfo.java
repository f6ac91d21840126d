/*
 * Immutable snapshot of the running device: brand, model and build identifiers, a nested Version
 * with OS release data, and the default time-zone id. create() fills a Builder from
 * android.os.Build constants and the system zone, builds the Version first and attaches it, then
 * builds the whole value. The two jacksonModule() methods return Jackson Module objects for these
 * types.
 */
package com.brivivel.android.app.model;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.Module;
import com.google.auto.value.AutoValue;

import org.threeten.bp.ZoneId;

@AutoValue
public abstract class DeviceInfo {

	@AutoValue
	public static abstract class Version {

		/**
		 * Serialized under the JSON key base_os. It is empty when the device runs below API 23, as
		 * set in create().
		 */
		@JsonProperty("base_os")
		public abstract String baseOS();

		public abstract String codeName();

		public abstract String release();

		/**
		 * Serialized as sdk_int. create() stores Build.VERSION.SDK_INT here, for example 23 on a
		 * Marshmallow device.
		 */
		@JsonProperty("sdk_int")
		public abstract int sdk();

		@AutoValue.Builder
		public static abstract class Builder {
			public abstract Builder baseOS(String baseOS);

			public abstract Builder codeName(String codeName);

			public abstract Builder release(String release);

			/**
			 * Sets sdk, whatever the parameter is called.
			 */
			public abstract Builder sdk(int incremental);

			public abstract Version build();
		}

		public static Builder builder() {
			return new $AutoValue_DeviceInfo_Version.Builder();
		}

		public static Module jacksonModule() {
			return new AutoValue_DeviceInfo_Version.JacksonModule();
		}
	}

	public abstract String brand();

	public abstract String device();

	public abstract String display();

	public abstract String hardware();

	public abstract String host();

	public abstract String id();

	public abstract String manufacturer();

	public abstract String model();

	public abstract String product();

	public abstract String serial();

	public abstract Version version();

	public abstract String timezone();

	@AutoValue.Builder
	public static abstract class Builder {

		public abstract Builder brand(String brand);

		public abstract Builder device(String device);

		public abstract Builder display(String display);

		public abstract Builder hardware(String hardware);

		public abstract Builder host(String host);

		public abstract Builder id(String id);

		public abstract Builder manufacturer(String manufacturer);

		public abstract Builder model(String model);

		public abstract Builder product(String product);

		public abstract Builder serial(String serial);

		public abstract Builder version(Version version);

		public abstract Builder timezone(String timezone);

		public abstract DeviceInfo build();

	}

	public static Builder builder() {
		return new $AutoValue_DeviceInfo.Builder();
	}

	public static DeviceInfo create() {
		// The serial is the fixed text "unknown" rather than a value read from Build. The timezone
		// is a zone id such as "Europe/Paris", taken from ZoneId.systemDefault().
		Builder builder = builder()
				.brand(android.os.Build.BRAND)
				.device(android.os.Build.DEVICE)
				.display(android.os.Build.DISPLAY)
				.hardware(android.os.Build.HARDWARE)
				.host(Build.HOST)
				.id(Build.ID)
				.manufacturer(android.os.Build.MANUFACTURER)
				.model(android.os.Build.MODEL)
				.product(Build.PRODUCT)
				.serial("unknown")
				.timezone(ZoneId.systemDefault().getId());
		Version.Builder versionBuilder = Version.builder();
		// Read once so the same level drives both the BASE_OS check and the stored sdk value.
		int version = Build.VERSION.SDK_INT;
		// Build.VERSION.BASE_OS exists only from API 23 (M). On older releases baseOS is an empty
		// string.
		if (version >= Build.VERSION_CODES.M) {
			versionBuilder.baseOS(Build.VERSION.BASE_OS);
		} else {
			versionBuilder.baseOS("");
		}
		versionBuilder.sdk(version);
		versionBuilder.codeName(Build.VERSION.CODENAME);
		versionBuilder.release(Build.VERSION.RELEASE);
		// The Version has to be built and attached before builder.build() runs on the next line.
		builder.version(versionBuilder.build());
		return builder.build();
	}

	public static Module jacksonModule() {
		return new AutoValue_DeviceInfo.JacksonModule();
	}
}
