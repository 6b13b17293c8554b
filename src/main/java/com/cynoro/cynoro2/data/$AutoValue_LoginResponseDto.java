/*
 * Converts LoginResponseDto to and from JSON for Gson through a nested TypeAdapter; the outer
 * class only forwards its constructor to the null-checking parent. write emits the keys apiMsg and
 * apiNum. read accepts those keys in any order, skips any others, and builds
 * AutoValue_LoginResponseDto. If either key is missing or null, read throws NullPointerException
 * from the parent constructor, so status() is never reached with a null code.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_LoginResponseDto extends $$AutoValue_LoginResponseDto {
    $AutoValue_LoginResponseDto(String apiMsg, String apiNum) {
        super(apiMsg, apiNum);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<LoginResponseDto> {
        private final TypeAdapter<String> apiMsgAdapter;
        private final TypeAdapter<String> apiNumAdapter;

        /**
         * Looks up the String adapters once from the given Gson, so later reads and writes reuse
         * them.
         */
        public GsonTypeAdapter(Gson gson) {
            this.apiMsgAdapter = gson.getAdapter(String.class);
            this.apiNumAdapter = gson.getAdapter(String.class);
        }

        public void write(JsonWriter jsonWriter, LoginResponseDto object) throws IOException {
            // A null DTO is written as JSON null rather than as an empty object.
            if(object == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("apiMsg");
                this.apiMsgAdapter.write(jsonWriter, object.apiMsg());
                jsonWriter.name("apiNum");
                this.apiNumAdapter.write(jsonWriter, object.apiNum());
                jsonWriter.endObject();
            }
        }

        public LoginResponseDto read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the whole reply returns null after consuming the token.
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                jsonReader.beginObject();
                String apiMsg = null;
                String apiNum = null;

                while(jsonReader.hasNext()) {
                    String _name = jsonReader.nextName();
                    // A null member value leaves its local variable null. For example, a reply
                    // with "apiNum": null fails construction.
                    if(jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                        switch(_name) {
                            case "apiMsg": {
                                apiMsg = this.apiMsgAdapter.read(jsonReader);
                                break;
                            }
                            case "apiNum": {
                                apiNum = this.apiNumAdapter.read(jsonReader);
                                break;
                            }
                            default: {
                                // Skips unrecognised keys along with their whole value, including
                                // nested structures, so extra fields in a reply are ignored.
                                jsonReader.skipValue();
                            }
                        }
                    }
                }

                // Closing the object before returning lets an enclosing reader continue after it.
                jsonReader.endObject();
                return new AutoValue_LoginResponseDto(apiMsg, apiNum);
            }
        }
    }
}
